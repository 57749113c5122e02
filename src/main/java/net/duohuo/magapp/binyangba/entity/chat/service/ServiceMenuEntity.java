/*
 * Builds a menu tree in which each node has a name and a direct string.
 */
package net.duohuo.magapp.binyangba.entity.chat.service;

import java.util.List;

public class ServiceMenuEntity {

	public String name;

	public String direct;

	/**
	 * Nodes of the same type, nested to any depth; null when never set, so a traversal must test
	 * for it.
	 */
	public List<ServiceMenuEntity> child;

	public String getName() {
		return name;
	}

	public String getDirect() {
		return direct;
	}

	public List<ServiceMenuEntity> getChild() {
		return child;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public void setChild(List<ServiceMenuEntity> child) {
		this.child = child;
	}
}
