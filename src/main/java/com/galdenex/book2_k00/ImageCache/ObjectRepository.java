/*
 * Static helpers that write one object to a file with Java serialization and read it back. All I/O
 * and class-loading errors are passed on to the caller.
 */
package com.galdenex.book2_k00.ImageCache;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * <p>
 * 심플하게 Object 를 저장 하고 얽어 들일수 있다.
 * <p>
 */

public final class ObjectRepository {

	public static void saveObject(Object object, String fileName) throws FileNotFoundException,
			IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName));
		// Java serialization requires the object and everything it refers to to be Serializable;
		// otherwise writeObject throws NotSerializableException.
		out.writeObject(object);
		out.flush();
		out.close();

	}

	public static Object readObject(String fileName) throws StreamCorruptedException,
			FileNotFoundException, IOException, ClassNotFoundException {
		

		ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName));
		// Returns a plain Object, so the caller must cast it to the type that was saved.
		Object object = in.readObject();
		in.close();

		return object;
	}
}
