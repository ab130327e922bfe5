// Stand-in for Bukkit's MaterialData, the data byte of an item on old versions.
package org.bukkit.material;

public class MaterialData {
	private byte data;

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}
}
