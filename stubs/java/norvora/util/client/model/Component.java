/*
 * Stand-in for the web client framework (the host is not available): a page component.
 */
package norvora.util.client.model;

public class Component {
}
