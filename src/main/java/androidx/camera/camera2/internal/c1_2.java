/*
 * Answers surface-configuration queries for a set of camera ids by keeping one
 * SupportedSurfaceCombination per id in map b. The constructor fills the map through f, f later
 * brings it in line with a new id list, and both a and g look up an id and delegate to its
 * combination. The map is read and replaced under lock a, while new combinations are built outside
 * the lock.
 */
package androidx.camera.camera2.internal;

import android.content.Context;
import android.media.CamcorderProfile;
import android.os.Build;
import android.util.Size;

import androidx.camera.camera2.internal.compat.q0_2;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.impl.CameraUpdateException;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.k2_2;
import androidx.camera.core.impl.v_2;

import apkmanager.stringen.v1.StringDecoder;

import featuregroups.FeatureGroupSurfaceCombination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class c1_2 implements v_2 {
    /**
     * Lock guarding every read of and change to map b inside f.
     */
    private final Object a = new Object();
    /**
     * Camera id to SupportedSurfaceCombination; f clears and refills it, dropping ids that are not
     * in the latest list.
     */
    private final Map b = new HashMap<>();
    private final g_2 c;
    private final Context e;
    private final q0_2 d;

    /**
     * Public entry point that supplies a g_2 answering profile queries through the static
     * CamcorderProfile.get and hasProfile calls.
     */
    public c1_2(
            Context context,
            Object obj,
            Set set)
                    throws CameraUnavailableException {
        this(
                context,
                new g_2() {
                    @Override
                    public CamcorderProfile a(
                            int i,
                            int i2) {
                        return CamcorderProfile.get(i, i2);
                    }

                    @Override
                    public boolean b(
                            int i,
                            int i2) {
                        return CamcorderProfile.hasProfile(i, i2);
                    }
                },
                obj,
                set);
    }

    /**
     * Uses obj as the q0_2 when it is one; otherwise creates one from context. The initial fill
     * through f runs here, so a failing camera id makes construction fail.
     */
    c1_2(
            Context context,
            g_2 camcorderProfileProvider,
            Object obj,
            Set set)
                    throws CameraUnavailableException {
        androidx.core.util.Preconditions.checkNotNull(camcorderProfileProvider);
        this.c = camcorderProfileProvider;
        this.e = context;
        if (obj instanceof q0_2) {
            this.d = (q0_2) obj;
        } else {
            this.d = q0_2.a(context);
        }
        try {
            f(new ArrayList<>(set));
        } catch (CameraUpdateException e) {
            if (e.getCause() instanceof CameraUnavailableException) {
                throw (CameraUnavailableException) e.getCause();
            }
            throw new CameraUnavailableException(3, e);
        }
    }

    /**
     * Builds the combination for one camera id. On SDK 35 and above it passes a
     * FeatureGroupSurfaceCombination, and below that it passes a_2.b.
     */
    private SupportedSurfaceCombination i(
            String str)
                    throws CameraUnavailableException {
        androidx.camera.core.featuregroup.impl.a_2 defaultStrategy =
                androidx.camera.core.featuregroup.impl.a_2.b;
        androidx.camera.core.featuregroup.impl.a_2 featureGroupSurfaceCombination =
                Build.VERSION.SDK_INT >= 35
                        ? new FeatureGroupSurfaceCombination(this.e, str, this.d)
                        : defaultStrategy;
        return new SupportedSurfaceCombination(
                this.e,
                str,
                this.d,
                this.c,
                featureGroupSurfaceCombination);
    }

    @Override
    public SurfaceConfig a(int i, String str, int i2, Size size, StreamUseCase streamUseCase) {
        SupportedSurfaceCombination supportedSurfaceCombination =
                (SupportedSurfaceCombination) this.b.get(str);
        androidx.core.util.Preconditions.checkArgument(supportedSurfaceCombination != null,
                StringDecoder._se_v1("").intern() + str);
        return supportedSurfaceCombination.a0(
                i, i2, size, streamUseCase);
    }

    @Override
    public void f(
            List list)
                    throws CameraUpdateException {
        Map hashMap = new HashMap<>();
        Set hashSet;
        synchronized (this.a) {
            hashSet =
                    new HashSet<>(list);
            hashSet.removeAll(this.b.keySet());
        }
        // If any id fails, a CameraUpdateException is thrown before the second locked phase, so b
        // keeps its old contents.
        try {
            for (String str : (Set<String>) hashSet) {
                hashMap.put(str, i(str));
            }
        } catch (CameraUnavailableException | RuntimeException e) {
            throw new CameraUpdateException(
                    StringDecoder._se_v1("").intern(), e);
        }
        synchronized (this.a) {
            Map hashMap2 =
                    new HashMap<>();
            for (String str2 : (List<String>) list) {
                if (this.b.containsKey(str2)) {
                    hashMap2.put(str2, (SupportedSurfaceCombination) this.b.get(str2));
                } else {
                    hashMap2.put(str2, (SupportedSurfaceCombination) hashMap.get(str2));
                }
            }
            this.b.clear();
            this.b.putAll(hashMap2);
        }
    }

    @Override
    public k2_2 g(
            int i,
            String str,
            List list,
            Map map,
            boolean z,
            boolean z2,
            boolean z3,
            boolean z4) {
        androidx.core.util.Preconditions.checkArgument(
                !map.isEmpty(),
                StringDecoder._se_v1("").intern());
        SupportedSurfaceCombination supportedSurfaceCombination =
                (SupportedSurfaceCombination) this.b.get(str);
        androidx.core.util.Preconditions.checkArgument(supportedSurfaceCombination != null,
                StringDecoder._se_v1("").intern() + str);
        return supportedSurfaceCombination.K(i, list, map, z, z2, z3, z4);
    }
}
