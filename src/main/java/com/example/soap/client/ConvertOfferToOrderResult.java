/*
 * JAXB response of ConvertOfferToOrder, read from the ConvertOfferToOrder_Result element. Its
 * return_value text is exposed through getReturnValue, and there is no setter, so unmarshalling
 * fills it.
 */
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertOfferToOrder_Result")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConvertOfferToOrderResult {

    @XmlElement(name = "return_value", required = true)
    protected String returnValue;

    public String getReturnValue() {
        return returnValue;
    }
}
