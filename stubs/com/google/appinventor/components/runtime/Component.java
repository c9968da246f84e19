// Stand-in for the component runtime's Component interface, written from its callers in this app.
package com.google.appinventor.components.runtime;

/** A component that a screen holds and that raises events. */
public interface Component {
}
