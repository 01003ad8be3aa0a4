package com.nokia.em.poseidon.services.licence;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A licence as the licence dialog and the licence mediators pass it on: its
 * identity, the product (licence key of the mediator) it belongs to, the
 * features it names and the file it was read from. It holds no key material.
 */
public class Licence {

    private final Object id;
    private final String name;
    private final String productId;
    private final File file;
    private final Collection<String> features = new ArrayList<String>();

    /**
     * Creates a licence.
     * 
     * @param id
     *            identity of the licence.
     * @param name
     *            name of the licence.
     * @param productId
     *            licence key of the mediator the licence belongs to.
     * @param file
     *            the licence file, or <code>null</code>.
     */
    public Licence(Object id, String name, String productId, File file) {
        this.id = id;
        this.name = name;
        this.productId = productId;
        this.file = file;
    }

    public Object getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Gets the name shown to the user: the name and the product.
     * 
     * @return the display name.
     */
    public String getDisplayName() {
        return new StringBuilder(this.name).append(" (").append(this.productId).append(')').toString();
    }

    public String getProductId() {
        return this.productId;
    }

    /**
     * Gets the features this licence names; the collection may be changed.
     * 
     * @return the feature identifiers.
     */
    public Collection<String> getFeatures() {
        return this.features;
    }

    public File getFile() {
        return this.file;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Licence)) {
            return false;
        }
        Licence other = (Licence) o;
        return this.id.equals(other.id) && this.productId.equals(other.productId);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode() * 31 + this.productId.hashCode();
    }
}
