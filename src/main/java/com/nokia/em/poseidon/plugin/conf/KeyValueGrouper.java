/*
 * Groups KeyValue entries by name into an OptionParser, mapping each distinct name to all its
 * values in input order.
 */
package com.nokia.em.poseidon.plugin.conf;

import com.nokia.em.poseidon.util.OptionParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class KeyValueGrouper {
    private KeyValueGrouper() {
    }
    
    public static <E extends KeyValue> OptionParser groupByName(List<E> params)  {
        OptionParser parser = new OptionParser();
        // A null list yields an empty parser rather than an exception.
        if(params==null) {
            return parser;
        }

        // Matched entries are removed from this copy, so neither the caller's list nor the list
        // the outer loop walks is changed.
        List<E> cloneParams = new ArrayList<E>(params);
        for(E p :params) {
            // A name already added was fully grouped at its first occurrence, e.g. a=1, b=2, a=3
            // gives a:[1,3] and b:[2], and the second a is skipped here.
            if(parser.getFirstValue(p.getName()) != null) {
                continue;
            }
            List values = new ArrayList();
            values.add(p.getValue());
            cloneParams.remove(p);
            
            //group parameters together
            for(Iterator<E> itr = cloneParams.iterator();itr.hasNext();) {
                E param = itr.next();
                if(p.getName().equals(param.getName())) {
                    values.add(param.getValue());
                    itr.remove();
                }
            }
                
            parser.addOption(p.getName(), values);
        }

        return parser;
    }
}
