/*
 * JAXB response of ReleaseOrder, read from the ReleaseOrder_Result element. return_value maps to a
 * primitive boolean, so an absent element reads as false.
 */
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ReleaseOrder_Result")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReleaseOrderResult {

    @XmlElement(name = "return_value")
    protected boolean returnValue;

    public boolean isReturnValue() {
        return returnValue;
    }
}
