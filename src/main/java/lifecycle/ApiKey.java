/*
 * Immutable value key made of an Api, its options and a tag. Equality compares all three fields,
 * and the hash is computed once from the same three, so equal keys always hash alike and work as
 * map keys. Instances are built only through create.
 */
package lifecycle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

/**
 * Identifies an API together with its options and a tag.
 */
public final class ApiKey {
    private final int hash;
    private final Api api;
    private final Api.ApiOptions apiOptions;
    private final String tag;

    private ApiKey(Api api, Api.ApiOptions apiOptions, String tag) {
        this.api = api;
        this.apiOptions = apiOptions;
        this.tag = tag;

        // All fields are final, so the hash can be computed once here and returned on every
        // hashCode call.
        hash = Objects.hashCode(api, apiOptions, tag);
    }

    /**
     * Static factory method to create an {@link ApiKey}.
     */
    public static ApiKey create(Api api, Api.ApiOptions apiOptions,
            String tag) {
        return new ApiKey(api, apiOptions, tag);
    }

    public final String getApiName() {
        // Throws NullPointerException if the key was created with a null Api.
        return api.getName();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // The class is final, so this check accepts no subclass that could break symmetry.
        if (!(obj instanceof ApiKey)) {
            return false;
        }

        ApiKey apiKey = (ApiKey) obj;
        return Objects.equal(api, apiKey.api)
                && Objects.equal(apiOptions, apiKey.apiOptions)
                && Objects.equal(tag, apiKey.tag);
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
