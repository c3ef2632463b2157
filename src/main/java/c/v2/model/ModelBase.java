package c.v2.model;

/**
 * Base of ConcreteTask; it holds no members of its own.
 */
public abstract class ModelBase {
}
