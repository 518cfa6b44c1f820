/*
 * Builds and caches, per package name, a Glide cache key that carries the app's version code.
 * obtainKey is the entry point: it reads the cache and otherwise calls createKey, which looks up
 * package info and turns its version into an ObjectKey.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AppVersionSignature {
    public static final ConcurrentMap cache = new ConcurrentHashMap();

    public static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    public static String getVersion(PackageInfo packageInfo) {
        // With no package info a random UUID is used, so such a key differs on every createKey
        // call.
        String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
        return version;

    }

    public static Key obtainKey(Context context) {
        String packageName = context.getPackageName();
        Key result = (Key)cache.get(packageName);
        if (result == null)
        {
            Key toCache = createKey(context);
            // If another thread stored a key first, putIfAbsent returns that key and this toCache
            // is dropped, so all callers share one key per package.
            result = (Key) cache.putIfAbsent(packageName, toCache);

            if (result == null)
            {
                result = toCache;
            }
        }

        return result;
    }

    public static Key createKey(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        String version = getVersion(packageInfo);
        ObjectKey versionKey = new ObjectKey(version);
        return versionKey;
    }
}
