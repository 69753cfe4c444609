package core;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class parses evidence XML and stores EvidenceCategories and EvidenceItems.
 */
public class EvidenceSiteMapUtility extends DefaultHandler {

  /**
   * Element and attribute names are compared with equalsIgnoreCase against the qualified name, and
   * NAME is read from both category and evidence elements.
   */
  private final static String kEvidenceCategory = new String("EVIDENCE_CATEGORY");

  private final static String kEvidenceCategoryName = new String("NAME");

  private final static String kEvidence = new String("EVIDENCE");

  private final static String kEvidenceName = new String("NAME");

  private final static String kIsRecorded = new String("ISRECORDED");

  private final static String kIssues = new String("ISSUES");

  private final static String kVerifications = new String("VERIFICATIONS");
  
  private final static String kInEdit = new String("INEDIT");
  
  private final static String kEvidenceType = new String("EVIDENCETYPE");
  
  /* List of the evidence categories.
   */
  private List<EvidenceCategory> evidenceCategories = new ArrayList<EvidenceCategory>();
  
  /*
   * Stores current Evidence Category being processed.
   */
  private EvidenceCategory evidenceCategory;
  
  
  /**
   * EvidenceCategory Container class for EvidenceItems
   */
  public class EvidenceCategory {
    /* Name of the evidence category.
     */
    String name;

    /* List of evidence items in the category.
     */
    List<EvidenceItem> evidenceItems = new ArrayList<EvidenceItem>();
  }

  /**
   * EvidenceItem Container class for an EVIDENCE element
   */
  public class EvidenceItem {
    /* Name of the evidence type.
     */
    String name;
    
    boolean isRecorded;
    
    String issues;

    String verifications;

    String inEdit;
    
    /* 
     * Evidence type of the record.
     */
    String evidenceType;
  }
  
  /**
   * Default constructor
   */
  public EvidenceSiteMapUtility() {
    
  }

  /**
   * Only start tags are handled, so a category stays current until the next EVIDENCE_CATEGORY
   * starts. EVIDENCE elements after a category's end tag still join that category.
   */
  @Override
  public void startElement(String uri, String localName,
    String qName, Attributes attributes) throws SAXException {

      if (kEvidenceCategory.equalsIgnoreCase(qName)) {
        evidenceCategory = new EvidenceCategory();
        evidenceCategory.name = attributes.getValue(kEvidenceCategoryName);
        evidenceCategories.add(evidenceCategory);
      }
      // EVIDENCE elements seen before any category are ignored.
      if (kEvidence.equalsIgnoreCase(qName) && null != evidenceCategory) {
        
        EvidenceItem evidenceItem = new EvidenceItem();
        evidenceItem.name = attributes.getValue(kEvidenceName);
        // new Boolean(String) is true only for "true" in any case; a missing ISRECORDED attribute
        // gives false.
        evidenceItem.isRecorded = new Boolean(attributes.getValue(kIsRecorded));
        evidenceItem.issues = attributes.getValue(kIssues);
        evidenceItem.verifications = attributes.getValue(kVerifications);
        evidenceItem.inEdit = attributes.getValue(kInEdit);
        evidenceItem.evidenceType = attributes.getValue(kEvidenceType);        
        evidenceCategory.evidenceItems.add(evidenceItem);
      }
  }

  /**
   * 
   * @return List<EvidenceCategory>  List of evidence categories
   */
  public List<EvidenceCategory> getList() {
    // Returns the parser's own list, so callers share any later additions.
    return evidenceCategories;
  }

}
