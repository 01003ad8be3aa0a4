package com.nokia.em.poseidon.services.cl;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NodeUtil
{
	public static int mode;

	private NodeUtil() {}

   /**
    * Returns the trimmed text of the first child of the given parent whose name
    * matches childName (ignoring case) and which has child nodes, or an empty
    * string if there is none.
    */
    public static String getChildText(Node parent, String childName)
    {	
		NodeList nodes = parent.getChildNodes();
		int size = nodes.getLength();
		for (int i=0;i<size;i++)
		{
			Node child = nodes.item(i);
			if (child.getNodeName().equalsIgnoreCase(childName))
			{
				if (child.hasChildNodes())
				{
					return child.getFirstChild().getNodeValue().trim();
				}
			}
		}
		return "";
	}
}
