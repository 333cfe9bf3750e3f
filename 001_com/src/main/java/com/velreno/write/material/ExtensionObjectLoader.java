package com.velreno.write.material;

import com.velreno.write.material.core.ObjectLoader;
import com.velreno.write.material.impl.obj.ObjectMaterial;

import kotlin.text.StringsKt;
import kotlin.Metadata;
import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Metadata(
   mv = {1, 1, 15},
   d1 = {"\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0019\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0003H\u0016J1\u0010\t\u001a\u00020\n2\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u000b\u001a\u00020\u00032\u0012\u0010\f\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u00030\r\"\u00020\u0003H\u0016\u00a2\u0006\u0002\u0010\u000eJ\u001a\u0010\u000f\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u000b\u001a\u00020\u00032\u0006\u0010\u0002\u001a\u00020\u0003H\u0016J\u0010\u0010\u0010\u001a\u00020\n2\u0006\u0010\u0011\u001a\u00020\u0003H\u0016J\u0010\u0010\u0012\u001a\u00020\u00132\u0006\u0010\b\u001a\u00020\u0003H\u0016J\u0010\u0010\u0014\u001a\u00020\u00152\u0006\u0010\b\u001a\u00020\u0003H\u0016J\u0010\u0010\u0016\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0003H\u0016\u00a8\u0006\u0017"},
   d2 = {"Lcom/velreno/write/material/ExtensionObjectLoader;", "Lcom/velreno/write/material/core/ObjectLoader;", "dir", "", "parent", "(Ljava/lang/String;Lcom/velreno/write/material/core/ObjectLoader;)V", "addObject", "", "path", "createObject", "Lcom/velreno/write/material/impl/obj/ObjectMaterial;", "name", "templates", "", "(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)Lcom/velreno/write/material/impl/obj/ObjectMaterial;", "findMaterialWithNameInDir", "loadObjectById", "id", "openInputStream", "Ljava/io/InputStream;", "openOutputStream", "Ljava/io/OutputStream;", "scan", "material"}
)
public final class ExtensionObjectLoader extends ObjectLoader {
   @Override
   public ObjectMaterial loadObjectById(String id) {
      return super.loadObjectById(id);
   }

   @Override
   public void addObject(String path) {
      File file = new File(path);
      if(FilesKt.startsWith(file, this.getDir())) {
         String absolutePath = file.getAbsolutePath();
         String dirPath = (new File(this.getDir())).getAbsolutePath();
         String relativePath = StringsKt.replace(absolutePath, dirPath, "", false);
         List segments = StringsKt.split(new Regex("[\\\\/]+").replace(relativePath, "/"), new String[]{"/"}, false, 0);
         Iterator iterator = segments.iterator();

         // The object id is prefixed with the first non-empty segment of the relative path
         String firstSegment;
         while(true) {
            if(iterator.hasNext()) {
               Object element = iterator.next();
               if(((CharSequence)element).length() <= 0) {
                  continue;
               }

               firstSegment = (String)element;
               break;
            }

            firstSegment = "";
            break;
         }

         this.getObjectIdPathMap().put(firstSegment + "." + FilesKt.getNameWithoutExtension(file), path);
      }

   }

   @Override
   public InputStream openInputStream(String path) {
      try {
         return new FileInputStream(path);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public OutputStream openOutputStream(String path) {
      try {
         return new FileOutputStream(path);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void scan(String path) {
      File file = new File(path);
      List dirList = new ArrayList();
      List fileList = new ArrayList();
      dirList.add(file);

      while(!dirList.isEmpty()) {
         File currentDir = (File)dirList.get(0);
         dirList.remove(0);
         File[] children = currentDir.listFiles();
         if(children != null) {
            for(File it : children) {
               if(it.isDirectory()) {
                  boolean visited = fileList.contains(it);
               }

               if(it.isDirectory()) {
                  // Registers every object file found below this directory.
                  final class AddObjectCallback extends Lambda implements Function1 {
                     AddObjectCallback() {
                        super(1);
                     }

                     @Override
                     public Object invoke(Object o) {
                        invoke((File)o);
                        return Unit.INSTANCE;
                     }

                     public final void invoke(File found) {
                        ExtensionObjectLoader loader = ExtensionObjectLoader.this;
                        String absolutePath = found.getAbsolutePath();
                        loader.addObject(absolutePath);
                     }
                  }

                  TestKt.forEachRecurse(it, ObjFileFilter.INSTANCE, new AddObjectCallback());
               }
            }
         }
      }

   }

   @Override
   public ObjectMaterial createObject(String dir, String name, String... templates) {
      throw new NotImplementedError("An operation is not implemented: " + "not implemented");
   }

   @Override
   public String findMaterialWithNameInDir(String name, String dir) {
      return null;
   }

   public ExtensionObjectLoader(String dir, ObjectLoader parent) {
      super(dir, parent);
   }

   // Fills in the default for each argument whose bit is set in mask.
   public ExtensionObjectLoader(String dir, ObjectLoader parent, int mask, DefaultConstructorMarker marker) {
      this(dir, (mask & 2) != 0 ? null : parent);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
