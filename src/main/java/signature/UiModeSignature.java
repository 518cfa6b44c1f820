/*
 * Glide key that combines the cached app-version key with the context's night-mode bits. Both the
 * disk cache digest and equality therefore change when either part changes.
 */
package signature;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

public final class UiModeSignature implements Key {
    public final Key key;
    public final int uiMode;

    public UiModeSignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    public static Key forContext(Context context) {
        Key key = AppVersionSignature.obtainKey(context);
        // keep only the night-mode bits of the UI mode
        int uiMode = context.getResources().getConfiguration().uiMode & 48;

        return new UiModeSignature(uiMode, key);

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // Appends uiMode as four big-endian bytes, ByteBuffer's default order, after the wrapped
        // key's bytes; changing this order changes every digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        boolean eqNightMode = o instanceof UiModeSignature;
        if (!eqNightMode)
        {
            return false;
        }

        UiModeSignature other = (UiModeSignature)o;

        // The int mode is compared first, and the wrapped key's equals decides only when the modes
        // match.
        boolean eqUiMode=this.uiMode == other.uiMode;

        if (!eqUiMode)
        {
            return false;
        }

        boolean eqKey=this.key.equals(other.key);
        if (!eqKey)
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal keys get equal hashes.
        return Util.hashCode(this.key, this.uiMode);
    }


}
