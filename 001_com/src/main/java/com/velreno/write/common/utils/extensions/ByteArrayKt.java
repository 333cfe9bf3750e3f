package com.velreno.write.common.utils.extensions;

import android.util.Base64;

import com.velreno.vfs.utils.Md5Util;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Metadata(
        mv = {1, 1, 15},
        d1 = {"\0\u000e\n\0\n\u0002\u0010\u000e\n\u0002\u0010\u0012\n\u0002\b\u0004\u001a\n\u0010\0\u001a\u00020\u0001*\u00020\u0002\u001a\n\u0010\u0003\u001a\u00020\u0001*\u00020\u0002\u001a\n\u0010\u0004\u001a\u00020\u0002*\u00020\u0002\u001a\n\u0010\u0005\u001a\u00020\u0001*\u00020\u0002\u00a8\u0006\u0006"},
        d2 = {"calMd5", "", "", "md5Base64", "md5Bytes", "md5String", "common_release"}
)
public final class ByteArrayKt {
   public static final String calMd5(byte[] $this$calMd5) throws NoSuchAlgorithmException {
      Intrinsics.checkParameterIsNotNull($this$calMd5, "$this$calMd5");
      return md5String(md5Bytes($this$calMd5));
   }

   public static final String md5Base64(byte[] $this$md5Base64) throws NoSuchAlgorithmException {
      Intrinsics.checkParameterIsNotNull($this$md5Base64, "$this$md5Base64");
      String encoded = Base64.encodeToString(md5Bytes($this$md5Base64), 0);
      Intrinsics.checkExpressionValueIsNotNull(encoded, "Base64.encodeToString(md5Bytes(), Base64.DEFAULT)");
      return encoded;
   }

   public static final byte[] md5Bytes(byte[] $this$md5Bytes) throws NoSuchAlgorithmException {
      Intrinsics.checkParameterIsNotNull($this$md5Bytes, "$this$md5Bytes");
      byte[] digest = MessageDigest.getInstance("MD5").digest($this$md5Bytes);
      Intrinsics.checkExpressionValueIsNotNull(digest, "MessageDigest.getInstance(\"MD5\").digest(this)");
      return digest;
   }

   public static final String md5String(byte[] $this$md5String) {
      Intrinsics.checkParameterIsNotNull($this$md5String, "$this$md5String");
      return Md5Util.INSTANCE.byteArray2HexString($this$md5String);
   }
}
