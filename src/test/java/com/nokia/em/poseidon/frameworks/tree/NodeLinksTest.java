package com.nokia.em.poseidon.frameworks.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NodeLinksTest {

	@Test
	public void childrenAreLinkedSortedFoundAndMoved() {
		NodeOperations root = TreeUtils.newBasicOperations();
		ContainerNode hardware = root.createChild(2);
		hardware.setName("hardware");
		ContainerNode software = root.createChild(1);
		software.setName("software");
		ValueNode<String> version = new ValueNode<String>("version", "2.1");
		version.setName("ver");
		version.setParent(software);

		assertEquals(2, root.getChildren().size());
		assertSame(software, root.getChildren().get(0));
		assertSame(software, root.findByName("ver").getParent());
		assertEquals("2.1", root.findValue("version"));

		version.setParent(hardware);
		assertEquals(0, software.getChildArray().length);
		assertSame(version, hardware.getChildArray()[0]);

		hardware.removeChild(version);
		assertEquals(0, hardware.getChildren().size());
		assertNull(root.findValue("version"));
	}

	@Test
	public void childrenSortByOrderAcrossTheWholeIntRange() {
		NodeOperations root = TreeUtils.newBasicOperations();
		ContainerNode last = root.createChild(Integer.MAX_VALUE);
		ContainerNode first = root.createChild(Integer.MIN_VALUE);
		assertSame(first, root.getChildren().get(0));
		assertSame(last, root.getChildren().get(1));
	}
}
