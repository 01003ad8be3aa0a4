/*
 * Keeps an ordered, serializable list of ModelInfo items and renders it as text or as XML by
 * wrapping each item's own output in fixed strings. getItems hands out a copy, so changing the
 * returned list leaves the stored one alone. dispose empties and drops the list, after which the
 * object must not be used again.
 */
package com.nokia.em.poseidon.frameworks.raml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemList implements Serializable {

	private static final long serialVersionUID = -4516735467014301044L;
	
	private List<ModelInfo> items = new ArrayList<ModelInfo>();
	
	/**
	 * Filled at class load by XORing literals with a five-value positional key; the state machine
	 * stores the first decoded literal at index 0 and each following one at the next index, up to
	 * 3.
	 */
	private static final String[] encodedStrings=new String[4];
	static{int state=-1;String string="\u0011{e`bI1\u007f;";String[]into=encodedStrings;int toIndex=0;
	while(true){int prevState=state;char[]chars=string.toCharArray();for(int i=0,l=chars.length;i<l;i++){chars[i]=(char)(chars[i]^(switch(i%5){case 0:yield 45;case 1:yield 84;case 2:yield 13;case 3:yield 5;default:yield 3;}));}String decrypted=new String(chars).intern();switch(prevState){case 0:into[toIndex]=decrypted;state=1;toIndex=2;string="";into=encodedStrings;continue;case 1:into[toIndex]=decrypted;state=2;toIndex=3;string="";into=encodedStrings;continue;case 2:into[toIndex]=decrypted;into=encodedStrings;break;default:into[toIndex]=decrypted;state=0;toIndex=1;string="\u0011<hdgH&3";into=encodedStrings;continue;}break;}}
	
	
	public void add( final ModelInfo model ) {
		// Null items are skipped.
		if( model != null )
			items.add( model );
	}
	
	public List<ModelInfo> getItems() {
		List<ModelInfo> list = new ArrayList<ModelInfo>();
		for( ModelInfo item : items )
			list.add( item );
		return list;
	}
	
	public void remove( final ModelInfo resource ) {
		items.remove( resource );
	}
	
	void dispose() {
		items.clear();
		items = null;
	}
	
	public void clear() {
		items.clear();
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Entry 2 heads the text and entry 3 prefixes each item line; in toXml, entries 1 and 0
		// open and close the item list.
		builder.append(encodedStrings[2]);
		List<ModelInfo> items = getItems();
		for(ModelInfo item : items){
			builder.append(new StringBuilder(encodedStrings[3]).append(item.toString()).append("\n").toString());
		}
		return builder.toString();
	}
	
	public String toXml() {
		StringBuilder builder = new StringBuilder();
		builder.append(encodedStrings[1]);
		List<ModelInfo> items = getItems();
		for(ModelInfo item : items){
			builder.append(item.toXml());
		}
		builder.append(encodedStrings[0]);
		return builder.toString();
	}
}
