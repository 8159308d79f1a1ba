package lifecycle;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.internal.m_2;

/**
 * Identifies an API together with its options and a tag.
 */
public final class ApiKey {
    private final int hash;
    private final a_2 api;
    private final a_2.d_2 apiOptions;
    private final String tag;

    private ApiKey(a_2 api, a_2.d_2 apiOptions, String tag) {
        this.api = api;
        this.apiOptions = apiOptions;
        this.tag = tag;

        hash = m_2.c(api, apiOptions, tag);
    }

    /**
     * Static factory method to create an {@link ApiKey}.
     */
    public static ApiKey create(a_2 api, a_2.d_2 apiOptions,
            String tag) {
        return new ApiKey(api, apiOptions, tag);
    }

    public final String getApiName() {
        return api.b();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }

        ApiKey apiKey = (ApiKey) obj;
        return m_2.b(api, apiKey.api)
                && m_2.b(apiOptions, apiKey.apiOptions)
                && m_2.b(tag, apiKey.tag);
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
