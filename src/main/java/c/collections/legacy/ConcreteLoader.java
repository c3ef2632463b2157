/*
 * Declares a final subclass of LegacyLoaderBase that adds no members of its own.
 */
package c.collections.legacy;

public final class ConcreteLoader extends LegacyLoaderBase {
}
