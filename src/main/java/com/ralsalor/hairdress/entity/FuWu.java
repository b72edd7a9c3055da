/*
 * A checkable service entry with an id, a name and an int image value. One constructor sets the
 * check state and leaves toActivity null. The other sets toActivity and leaves hasCheck false.
 * Which of the two an instance carries depends on how it was built.
 */
package com.ralsalor.hairdress.entity;

public class FuWu {
	
	private long id;
	private String ItemName;
	private int ItemImage;
	private boolean hasCheck;
	private Class toActivity;
	
	public FuWu(long id, String ItemName, int ItemImage,
			boolean hasCheck) {
		super();
		this.id = id;
		this.ItemName = ItemName;
		this.ItemImage = ItemImage;
		this.hasCheck = hasCheck;
	}
	
	public FuWu(long id, String ItemName, int ItemImage,
			Class toActivity) {
		super();
		this.id = id;
		this.ItemName = ItemName;
		this.ItemImage = ItemImage;
		this.setToActivity(toActivity);
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getItemImage() {
		return ItemImage;
	}

	public void setItemImage(int itemImage) {
		ItemImage = itemImage;
	}
	
	public Class getToActivity() {
		return toActivity;
	}

	public void setToActivity(Class toActivity) {
		this.toActivity = toActivity;
	}

	public boolean isHasCheck() {
		return hasCheck;
	}

	public void setHasCheck(boolean hasCheck) {
		this.hasCheck = hasCheck;
	}

	/**
	 * Flips hasCheck in place; two calls restore the starting state.
	 */
	public void toggleCheck()
	{
		hasCheck = !hasCheck;
	}
	
}
