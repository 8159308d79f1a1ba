/*
 * Each invoke passes the stored Invoke0 delegate to DescriptorUtils.unwrap and returns that
 * result.
 */
package functions.bridge;

import functional.Invoke0;

class DelegatingInvoker implements Invoke0 {
    final private Invoke0 delegate;
    public DelegatingInvoker(Invoke0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        return DescriptorUtils.unwrap(delegate);
    }
}
