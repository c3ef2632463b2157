/*
 * Declares a final subclass of ImplAdapterBase that adds no members of its own.
 */
package c.impl;

public final class ConcreteAdapter extends ImplAdapterBase {
}
