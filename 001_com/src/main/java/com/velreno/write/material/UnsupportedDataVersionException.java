package com.velreno.write.material;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(
   mv = {1, 1, 15},
   d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\n\n\u0002\b\u0003\u0018\u00002\u00020\u0001B!\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0007\u00a8\u0006\b"},
   d2 = {"Lcom/velreno/write/material/UnsupportedDataVersionException;", "Ljava/lang/Exception;", "materialName", "", "dataVersion", "", "message", "(Ljava/lang/String;SLjava/lang/String;)V", "material"}
)
public final class UnsupportedDataVersionException extends Exception {
   public UnsupportedDataVersionException(String materialName, short dataVersion, String message) {
      super(message);
   }

   public UnsupportedDataVersionException(String materialName, short dataVersion) {
      this(materialName, dataVersion, null, 4, null);
   }

   // Fills in the default message when its bit is set in mask.
   public UnsupportedDataVersionException(String materialName, short dataVersion, String message, int mask, DefaultConstructorMarker marker) {
      this(materialName, dataVersion, (mask & 4) != 0 ? "the data version " + dataVersion + " of " + materialName + " material is unsupported" : message);
   }
}
