/*
 * Each invoke returns ScopeOwner.getOwner for the owner fixed at construction, deferring the
 * lookup.
 */
package functions.bridge;

import functional.Invoke0;

class ScopeOwnerSupplier implements Invoke0 {
    final private ScopeOwner owner;
    public ScopeOwnerSupplier(ScopeOwner owner) {
        this.owner = owner;
    }
    @Override
    public Object invoke() {
        return ScopeOwner.getOwner(owner);
    }
}
