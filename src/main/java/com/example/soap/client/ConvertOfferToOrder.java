/*
 * JAXB request body of the SOAP operation ConvertOfferToOrder. The caller sets the offer number,
 * which is marshalled as the required offerNo element in the package's qualified namespace.
 */
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertOfferToOrder")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConvertOfferToOrder {

    @XmlElement(required = true)
    protected String offerNo;

    public void setOfferNo(String value) {
        this.offerNo = value;
    }
}
