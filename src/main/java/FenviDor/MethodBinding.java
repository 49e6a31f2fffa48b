package FenviDor;

/**
 * Holds an entity type together with its binding parameters.
 */
public final class MethodBinding {
    public final EntityType entityType;

    public final BindingParameter[] keyParameters;

    /**
     * Unlike the other fields, this is neither final nor set by the constructor, so it stays null
     * until assigned.
     */
    public BindingParameter[] resultParameters;

    /**
     * Instantiates a new method binding.
     *
     * @param entityType the entity type
     * @param keyParameters the parameter list
     *
     */
    public MethodBinding(final EntityType entityType, final BindingParameter[] keyParameters) {
        this.entityType = entityType;
        this.keyParameters = keyParameters;
    }
}
