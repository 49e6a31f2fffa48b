package FenviDor;

/**
 * Holds an entity type together with its binding parameters.
 */
public final class MethodBinding {
    public final EntityType entityType;

    public final BindingParameter[] keyParameters;

    public BindingParameter[] resultParameters;

    /**
     * Instantiates a new method binding.
     *
     * @param e the entity type
     * @param p the parameter list
     *
     */
    public MethodBinding(final EntityType e, final BindingParameter[] p) {
        this.entityType = e;
        this.keyParameters = p;
    }
}
