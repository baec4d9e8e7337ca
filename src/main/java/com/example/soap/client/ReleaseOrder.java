/*
 * JAXB request body of the ReleaseOrder SOAP operation. It carries the number of the order to
 * release as its required orderNo element.
 */
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ReleaseOrder")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReleaseOrder {

    @XmlElement(required = true)
    protected String orderNo;

    public void setOrderNo(String value) {
        this.orderNo = value;
    }
}
