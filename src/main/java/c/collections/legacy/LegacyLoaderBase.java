package c.collections.legacy;

/**
 * Base of ConcreteLoader; it holds no members of its own.
 */
public abstract class LegacyLoaderBase {
}
