/*
 * Each invoke returns ScopeOwner.getParentOwner for the owner fixed at construction, deferring
 * that lookup until called.
 */
package functions.bridge;

import functional.Invoke0;

class ParentOwnerSupplier implements Invoke0 {
    final private ScopeOwner owner;
    public ParentOwnerSupplier(ScopeOwner owner) {
        this.owner = owner;
    }
    @Override
    public Object invoke() {
        return ScopeOwner.getParentOwner(owner);
    }
}
