/*
 * Lets an entity expose its current variant, switch it, and list choices.
 */
package com.sytadex.api;

public interface IVariantEntity {

    IVariant getVariant();

    void setVariant(IVariant variant);

    IVariant[] variants();

}
