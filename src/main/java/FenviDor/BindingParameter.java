package FenviDor;

/**
 * A parameter of a method binding.
 */
public class BindingParameter {
}
