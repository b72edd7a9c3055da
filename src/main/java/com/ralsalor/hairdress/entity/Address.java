/*
 * Address record fixed by the constructor. Only the id and the detail text can be read back, and
 * toString returns the detail, so adapters that print items through toString show that text.
 */
package com.ralsalor.hairdress.entity;

public class Address {

	private int id;
	private String name;
	private String addressDetail;
	private String telephone1;
	private String postalCode;

	public Address(int id, String name, String addressDetail,
			String telephone1, String postalCode) {
		super();
		this.id = id;
		this.name = name;
		this.addressDetail = addressDetail;
		this.telephone1 = telephone1;
		this.postalCode = postalCode;
	}

	public int getId() {
		return id;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	@Override
	public String toString() {
		return addressDetail;
	}

}
