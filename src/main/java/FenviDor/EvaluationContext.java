package FenviDor;

/**
 * What a function evaluation may ask of the engine.
 */
public interface EvaluationContext {
    ValueComparer getComparer();
}
