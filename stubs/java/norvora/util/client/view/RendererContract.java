/*
 * Stand-in for the web client framework (the host is not available): what the page asks of a
 * renderer; passed through here.
 */
package norvora.util.client.view;

public class RendererContract {
}
