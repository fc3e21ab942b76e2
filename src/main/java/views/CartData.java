package views;

public class CartData {

	private int id;
	private String name, price, image;

	public CartData(int id, String name, String price, String image) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.image = image;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getImage() {
		return image;
	}
}
