/*
 * Stand-in for the web client framework (the host is not available): the base of the renderers of
 * one input field, which add their inputs to the page's form through the RendererContext.
 */
package norvora.util.client.domain.render.edit;

import norvora.util.client.domain.render.view.AbstractViewRenderer;

public abstract class AbstractEditRenderer extends AbstractViewRenderer {
}
