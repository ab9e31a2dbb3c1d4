package unnamed;

/**
 * A drive or mounted file system with its type (3 = fixed, 5 = removable).
 */
public class DriveObject {

	private String name;
	private int type;

	public DriveObject(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
