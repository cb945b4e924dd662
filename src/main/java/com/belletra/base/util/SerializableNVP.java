/*
 * Adds Java serialization to a name/value pair by wrapping a BasicNameValuePair and writing only
 * its name and value strings. Reading rebuilds the wrapped pair from those two strings.
 */
package com.belletra.base.util;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lombok.Lombok;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SerializableNVP implements Serializable, NameValuePair {

	/**
	 * Must stay fixed for streams written earlier to remain readable.
	 */
	private static final long serialVersionUID = 253978167185095220L;

	private BasicNameValuePair nvp;

	public SerializableNVP(String name, String value) {
		nvp = new BasicNameValuePair(name, value);
	}
	
	@SuppressWarnings("unused")
	private void readObject(ObjectInputStream aStream) {
		try {
			// Reads in the same order that writeObject writes: name, then value.
			String name = (String) aStream.readObject();
			String value = (String) aStream.readObject();

			nvp = new BasicNameValuePair(name, value);
		} catch (Throwable t) {
			// Rethrows checked stream exceptions unchanged without declaring them.
			throw Lombok.sneakyThrow(t);
		}
	}
	
	@SuppressWarnings("unused")
	private void writeObject(ObjectOutputStream aStream){
		try {
			aStream.writeObject(nvp.getName());
			aStream.writeObject(nvp.getValue());
		} catch (Throwable t) {
			throw Lombok.sneakyThrow(t);
		}
	}

	@Override
	public String getName() {
		return nvp.getName();
	}

	@Override
	public String getValue() {
		return nvp.getValue();
	}
}
