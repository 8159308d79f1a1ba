/*
 * Each invoke returns ModuleContext.resolve for the context fixed at construction, deferring
 * resolution.
 */
package functions.bridge;

import functional.Invoke0;

class TargetSupplier implements Invoke0 {
    final private ModuleContext target;
    public TargetSupplier(ModuleContext target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ModuleContext.resolve(target);
    }
}
