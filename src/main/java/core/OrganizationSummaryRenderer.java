/*
 * Builds an organization summary panel as DOM nodes and adds it to the given fragment. The panel
 * has a structure section with three rows (units, positions, users) and a locations section with
 * one total-locations row. render reads a text-resource name from the field's bound source path
 * and builds the resource path once. It passes that path to four private row builders. Each
 * builder looks up its own label under that path, reads its count and link from the bound data,
 * and returns a detached table row. render attaches these rows and only adds the finished
 * background div to the fragment as its last step.
 */
package core;

import norvora.util.client.BidiUtils;
import norvora.util.client.ClientException;
import norvora.util.client.model.Component;
import norvora.util.client.model.Field;
import norvora.util.client.path.util.ClientPaths;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;
import norvora.util.common.plugin.PlugInException;
import norvora.util.dom.html2.HTMLUtils;
import norvora.widget.render.infrastructure.AbstractComponentRenderer;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

public class OrganizationSummaryRenderer extends AbstractComponentRenderer {

  /**
   * Every data lookup, including those in the row builders, happens before frag.appendChild at the
   * end. A DataAccessException thrown along the way therefore leaves the fragment unchanged,
   * because the elements created so far are never attached.
   */
  @Override
  public void render(Component comp, DocumentFragment frag,
    RendererContext context, RendererContract contract)
    throws ClientException, DataAccessException, PlugInException {

    // The cast throws ClassCastException if comp is not a Field. Every lookup below goes through
    // the field's binding source path.
    Field field = (Field) comp;

    // Name of the text resource holding the summary labels
    String txtResource = context.getDataAccessor().get(
      field.getBinding().getSourcePath()
        .extendPath("organizationsummary").extendPath("@textresource"));

    // The resource path is built once and reused for every label lookup here and in the four row
    // builders, so all labels come from the same text resource. For example, if txtResource were
    // "summaryTexts", the structure title would be read from GENERAL_RESOURCES_PATH extended by
    // "summaryTexts" and then by "organisationsummary.organisationstructure".
    Path generalResourcesPath = ClientPaths.GENERAL_RESOURCES_PATH
      .extendPath(txtResource);
    String orgStructureTitle = context.getDataAccessor().get(
      generalResourcesPath
        .extendPath("organisationsummary.organisationstructure"));

    String orgLocationsTitle = context.getDataAccessor().get(
      generalResourcesPath
        .extendPath("organisationsummary.organisationlocations"));

    Element backgroundDiv = frag.getOwnerDocument()
      .createElement("div");
    backgroundDiv.setAttribute("class", "org-summ-background");

    Element titleTable = frag.getOwnerDocument().createElement("table");
    titleTable.setAttribute("class", "summary-title");

    Element titletr = frag.getOwnerDocument().createElement("tr");
    Element titleth = frag.getOwnerDocument().createElement("th");
    // When BidiUtils.isBidi() holds, the title is passed through BidiUtils.addEmbedingUCC before
    // it becomes a text node; otherwise the raw resource text is used.
    titleth.appendChild(frag.getOwnerDocument().createTextNode(
      BidiUtils.isBidi() ? BidiUtils.addEmbedingUCC(orgStructureTitle)
        : orgStructureTitle));
    titletr.appendChild(titleth);
    titleTable.appendChild(titletr);

    Element orgStructureTable = frag.getOwnerDocument().createElement("table");
    orgStructureTable.setAttribute("class", "summary-content");
    Element tbody = frag.getOwnerDocument().createElement("tbody");

    // The three builders each return a row that is not yet attached; the appendChild calls below
    // decide the row order.
    Element unitstr = setOrganizationUnitDetails(field, frag, context,
      generalResourcesPath);

    Element positionstr = setOrganizationPositionDetails(field, frag, context,
      generalResourcesPath);

    Element userstr = setOrganizationUserDetails(field, frag, context,
      generalResourcesPath);

    // Rows appear in the tbody in append order: units, then positions, then users.
    tbody.appendChild(unitstr);
    tbody.appendChild(positionstr);
    tbody.appendChild(userstr);

    orgStructureTable.appendChild(tbody);

    Element locationTitleTable = frag.getOwnerDocument()
      .createElement("table");
    locationTitleTable.setAttribute("class", "summary-title");

    Element locationTitletr = frag.getOwnerDocument().createElement("tr");
    Element locationTitleth = frag.getOwnerDocument().createElement("th");
    locationTitleth.appendChild(
      frag.getOwnerDocument().createTextNode(orgLocationsTitle));
    locationTitletr.appendChild(locationTitleth);
    locationTitleTable.appendChild(locationTitletr);

    Element locationsTable = frag.getOwnerDocument().createElement("table");
    locationsTable.setAttribute("class", "summary-content-loc");
    Element locationstbody = frag.getOwnerDocument().createElement("tbody");

    // The locations table holds exactly one row, the total-locations row.
    Element locationtbodytr = setOrganizationLocationDetails(field, frag,
      context, generalResourcesPath);

    locationstbody.appendChild(locationtbodytr);
    locationsTable.appendChild(locationstbody);

    // A "p" element that spaces the structure section from the locations section.
    Element spacer = frag.getOwnerDocument().createElement("p");

    // Gives the otherwise childless element one child node, a comment with the text "filler".
    HTMLUtils.appendComment(spacer, "filler");

    // The background div's children end up in this order: title table, separator div, structure
    // table, spacer, locations title table, separator div, locations table. Reordering these
    // appends changes the rendered layout.
    backgroundDiv.appendChild(titleTable);

    Element div = frag.getOwnerDocument().createElement("div");
    HTMLUtils.appendComment(div, "filler");
    div.setAttribute("class", "line-sep");
    backgroundDiv.appendChild(div);

    backgroundDiv.appendChild(orgStructureTable);

    backgroundDiv.appendChild(spacer);

    backgroundDiv.appendChild(locationTitleTable);

    // A new element is created instead of appending the first separator again. Appending a node
    // that is already in the tree moves it rather than copying it, so the first separator would
    // disappear.
    div = frag.getOwnerDocument().createElement("div");
    HTMLUtils.appendComment(div, "filler");
    div.setAttribute("class", "line-sep");
    backgroundDiv.appendChild(div);

    backgroundDiv.appendChild(locationsTable);

    // The fragment receives a single child, the fully assembled background div.
    frag.appendChild(backgroundDiv);

  }

  /**
   * Builds the units row with three cells: an icon, the localized label, and a link whose text is
   * the unit count. The cells are created in one order but appended as image, label, link. Their
   * widths of 12%, 63% and 25% add up to 100%.
   */
  private Element setOrganizationUnitDetails(Field field,
    DocumentFragment frag, RendererContext context, Path generalResourcesPath)
    throws DataAccessException {

    String orgUnitsTitle = context.getDataAccessor().get(
      generalResourcesPath.extendPath("organisationsummary.organisationunits"));

    Element unitstr = frag.getOwnerDocument().createElement("tr");

    Element unitstd = frag.getOwnerDocument().createElement("td");
    Element unitsLinktd = frag.getOwnerDocument().createElement("td");
    Element unitsImagetd = frag.getOwnerDocument().createElement("td");

    Element unitsImageElement = frag.getOwnerDocument().createElement("img");
    unitsImageElement.setAttribute("src",
      "../Images/icon_organisation_unit.png");
    unitsImagetd.appendChild(unitsImageElement);
    unitsImagetd.setAttribute("width", "12%");

    // The node under "organizationsummary/organizationunits" supplies two values: its own value is
    // the count and its "@link" attribute is the href. For example, a value "14" with link
    // "units.do" renders as an anchor with href "units.do" and text "14".
    Path unitsPath = field.getBinding().getSourcePath()
      .extendPath("organizationsummary/organizationunits");
    String unitsLink = context.getDataAccessor()
      .get(unitsPath.extendPath("@link"));
    // The count is read as a string and shown verbatim. It is not parsed, so whatever text the
    // data holds is displayed.
    String numberOfUnits = context.getDataAccessor().get(unitsPath);

    unitstd.appendChild(frag.getOwnerDocument().createTextNode(
      BidiUtils.isBidi() ? BidiUtils.addEmbedingUCC(orgUnitsTitle)
        : orgUnitsTitle));
    unitstd.setAttribute("width", "63%");

    Element unitsLinkElement = frag.getOwnerDocument().createElement("a");
    unitsLinkElement.setAttribute("href", unitsLink);
    unitsLinkElement
      .appendChild(frag.getOwnerDocument().createTextNode(numberOfUnits));
    unitsLinktd.appendChild(unitsLinkElement);
    unitsLinktd.setAttribute("width", "25%");

    unitstr.appendChild(unitsImagetd);
    unitstr.appendChild(unitstd);
    unitstr.appendChild(unitsLinktd);

    return unitstr;
  }

  /**
   * Builds the positions row with the same icon, label and link cell layout as the units row. It
   * sets no width attributes on its cells.
   */
  private Element setOrganizationPositionDetails(Field field,
    DocumentFragment frag, RendererContext context, Path generalResourcesPath)
    throws DataAccessException {

    String orgPositionsTitle = context.getDataAccessor().get(
      generalResourcesPath
        .extendPath("organisationsummary.organisationpositions"));

    Element positionstr = frag.getOwnerDocument().createElement("tr");

    Element positionstd = frag.getOwnerDocument().createElement("td");
    Element positionsLinktd = frag.getOwnerDocument().createElement("td");
    Element positionsImagetd = frag.getOwnerDocument().createElement("td");

    Element positionsImageElement = frag.getOwnerDocument()
      .createElement("img");
    positionsImageElement.setAttribute("src",
      "../Images/icon_position.png");
    positionsImagetd.appendChild(positionsImageElement);

    // The count comes from the node's value and the href from its "@link" attribute under
    // "organizationsummary/organizationpositions".
    Path positionsPath = field.getBinding().getSourcePath()
      .extendPath("organizationsummary/organizationpositions");
    String positionsLink = context.getDataAccessor()
      .get(positionsPath.extendPath("@link"));
    String numberOfPositions = context.getDataAccessor().get(positionsPath);

    positionstd.appendChild(frag.getOwnerDocument().createTextNode(
      BidiUtils.isBidi() ? BidiUtils.addEmbedingUCC(orgPositionsTitle)
        : orgPositionsTitle));

    Element positionsLinkElement = frag.getOwnerDocument()
      .createElement("a");
    positionsLinkElement.setAttribute("href", positionsLink);
    positionsLinkElement.appendChild(
      frag.getOwnerDocument().createTextNode(numberOfPositions));
    positionsLinktd.appendChild(positionsLinkElement);

    positionstr.appendChild(positionsImagetd);
    positionstr.appendChild(positionstd);
    positionstr.appendChild(positionsLinktd);

    return positionstr;
  }

  /**
   * Builds the users row with the same three-cell layout as the positions row, also without width
   * attributes. Its label comes from "organisationsummary.organisationusers".
   */
  private Element setOrganizationUserDetails(Field field,
    DocumentFragment frag, RendererContext context, Path generalResourcesPath)
    throws DataAccessException {

    String orgUsersTitle = context.getDataAccessor().get(
      generalResourcesPath.extendPath("organisationsummary.organisationusers"));

    Element userstr = frag.getOwnerDocument().createElement("tr");

    Element userstd = frag.getOwnerDocument().createElement("td");
    Element usersLinktd = frag.getOwnerDocument().createElement("td");
    Element usersImagetd = frag.getOwnerDocument().createElement("td");

    Element usersImageElement = frag.getOwnerDocument().createElement("img");
    usersImageElement.setAttribute("src", "../Images/icon_user.png");
    usersImagetd.appendChild(usersImageElement);

    // The count and the "@link" href are both read from the node at
    // "organizationsummary/organizationusers" under the field's source path.
    Path usersPath = field.getBinding().getSourcePath()
      .extendPath("organizationsummary/organizationusers");
    String usersLink = context.getDataAccessor()
      .get(usersPath.extendPath("@link"));
    String numberOfUsers = context.getDataAccessor().get(usersPath);

    userstd.appendChild(frag.getOwnerDocument().createTextNode(
      BidiUtils.isBidi() ? BidiUtils.addEmbedingUCC(orgUsersTitle)
        : orgUsersTitle));

    Element usersLinkElement = frag.getOwnerDocument().createElement("a");
    usersLinkElement.setAttribute("href", usersLink);
    usersLinkElement
      .appendChild(frag.getOwnerDocument().createTextNode(numberOfUsers));
    usersLinktd.appendChild(usersLinkElement);

    userstr.appendChild(usersImagetd);
    userstr.appendChild(userstd);
    userstr.appendChild(usersLinktd);

    return userstr;
  }

  /**
   * Builds the single total-locations row. It uses the same three cells and the same 12%, 63% and
   * 25% widths as the units row, with its label from
   * "organisationsummary.organisationtotallocations".
   */
  private Element setOrganizationLocationDetails(Field field,
    DocumentFragment frag, RendererContext context, Path generalResourcesPath)
    throws DataAccessException {

    String orgTotalLocationsTitle = context.getDataAccessor()
      .get(generalResourcesPath
        .extendPath("organisationsummary.organisationtotallocations"));

    Element locationtbodytr = frag.getOwnerDocument().createElement("tr");

    Element locationstd = frag.getOwnerDocument().createElement("td");
    Element locationsLinktd = frag.getOwnerDocument().createElement("td");
    Element locationsImagetd = frag.getOwnerDocument().createElement("td");

    Element locationsImageElement = frag.getOwnerDocument()
      .createElement("img");
    locationsImageElement.setAttribute("src",
      "../Images/icon_location.png");
    locationsImagetd.appendChild(locationsImageElement);
    locationsImagetd.setAttribute("width", "12%");

    // The count and the "@link" href are read from the node at
    // "organizationsummary/organizationlocantions" under the field's source path, with that path
    // spelled as written here.
    Path locantionsPath = field.getBinding().getSourcePath()
      .extendPath("organizationsummary/organizationlocantions");
    String locantionsLink = context.getDataAccessor()
      .get(locantionsPath.extendPath("@link"));
    String numberOfLocations = context.getDataAccessor().get(locantionsPath);

    locationstd.appendChild(frag.getOwnerDocument().createTextNode(
      BidiUtils.isBidi() ? BidiUtils.addEmbedingUCC(orgTotalLocationsTitle)
        : orgTotalLocationsTitle));
    locationstd.setAttribute("width", "63%");

    Element locantionsLinkElement = frag.getOwnerDocument()
      .createElement("a");
    locantionsLinkElement.setAttribute("href", locantionsLink);

    locantionsLinkElement.appendChild(
      frag.getOwnerDocument().createTextNode(numberOfLocations));
    locationsLinktd.appendChild(locantionsLinkElement);
    locationsLinktd.setAttribute("width", "25%");

    locationtbodytr.appendChild(locationsImagetd);
    locationtbodytr.appendChild(locationstd);
    locationtbodytr.appendChild(locationsLinktd);

    return locationtbodytr;
  }
}
