/*
 * Each invoke returns TypeSubstitution.getTypeOwner for the owner fixed at construction, deferring
 * the lookup.
 */
package functions.bridge;

import functional.Invoke0;

class TypeOwnerSupplier implements Invoke0 {
    final private TypeSubstitution owner;
    public TypeOwnerSupplier(TypeSubstitution owner) {
        this.owner = owner;
    }
    @Override
    public Object invoke() {
        return TypeSubstitution.getTypeOwner(owner);
    }
}
