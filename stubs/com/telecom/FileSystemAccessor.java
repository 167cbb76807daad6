/*
 * Stand-in for the phone's file access class com.telecom.FileSystemAccessor, which the About
 * screen credits to another studio and which is not available here. It is not that class: it maps
 * phone paths ("/a/", "/a/dir/", "/a/dir/page.wml") onto a folder of this machine named by the
 * system property filesystem.root (default stubs/fs), where each folder is a drive, and does the
 * work with java.io. Only the members that MotoWML calls are here. None throws a checked exception,
 * since no caller catches one: I/O failures come out as RuntimeException.
 */
package com.telecom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

public class FileSystemAccessor
{
private String path;
private File file;

public FileSystemAccessor(String path)
{
this.path=path;
file=new File(root(),path);
}

private static File root()
{
// One-argument getProperty: the emulator's MIDlet class loader rewrites this call, and has no
// two-argument form.
String root=System.getProperty("filesystem.root");
return new File(root==null ? "stubs/fs" : root);
}

/** One "/x/" for each folder in the root. */
public static String[] listRoots()
{
String[] names=root().list();
if(names==null)
  names=new String[0];
Arrays.sort(names);
int n=0;
for(int i=0;i<names.length;i++)
  if(new File(root(),names[i]).isDirectory())
    names[n++]="/"+names[i]+"/";
return Arrays.copyOf(names,n);
}

/** Full phone paths of the entries of this folder, folders ending in "/". */
public String[] list()
{
String[] names=file.list();
if(names==null)
  throw new RuntimeException(new IOException("not a folder: "+path));
Arrays.sort(names);
String dir=path.endsWith("/") ? path : path+"/";
for(int i=0;i<names.length;i++)
  names[i]=dir+names[i]+(new File(file,names[i]).isDirectory() ? "/" : "");
return names;
}

public byte[] read()
{
try
  {
  return Files.readAllBytes(file.toPath());
  }
catch(IOException e)
  {
  throw new RuntimeException(e);
  }
}

public boolean canRead()
{
return file.isFile()&&file.canRead();
}

public void create()
{
try
  {
  file.createNewFile();
  }
catch(IOException e)
  {
  throw new RuntimeException(e);
  }
}

public void write(byte[] data)
{
OutputStream out=openOutputStream();
try
  {
  out.write(data);
  }
catch(IOException e)
  {
  throw new RuntimeException(e);
  }
finally
  {
  closeOutputStream(out);
  }
}

public OutputStream openOutputStream()
{
try
  {
  return new FileOutputStream(file);
  }
catch(IOException e)
  {
  throw new RuntimeException(e);
  }
}

public void closeOutputStream(OutputStream out)
{
try
  {
  out.close();
  }
catch(IOException e)
  {
  throw new RuntimeException(e);
  }
}

public void delete()
{
if(!file.delete())
  throw new RuntimeException(new IOException("cannot delete: "+path));
}
}
