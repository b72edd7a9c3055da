/*
 * A city id and name; toString returns the name, so adapters that print items through toString
 * list cities by name.
 */
package com.ralsalor.hairdress.entity;

public class City {

	private int id;
	private String name;

	public City(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

}
