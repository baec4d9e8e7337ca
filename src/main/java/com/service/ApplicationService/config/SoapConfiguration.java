/*
 * Builds the beans behind SOAP calls to the ERP: a JAXB marshaller for the request and result
 * classes, and a SoapClient aimed at api.soap_url. The SoapClient marshals with that marshaller
 * and sends over an Apache HttpClient that carries the ERP credentials.
 */
package com.service.ApplicationService.config;

import com.service.ApplicationService.service.SoapClient;

import org.apache.http.impl.client.HttpClients;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.ws.transport.http.HttpComponentsMessageSender;

/**
 * The SOAP client of the ERP, on api.soap_url with the credentials of AuthConfiguration.
 */
@Configuration
public class SoapConfiguration {

    @Bean
    public Jaxb2Marshaller marshaller() {
        Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
        // This is the package of the JAXB classes; its package-info puts their elements in the ERP
        // operation's qualified namespace.
        marshaller.setPackagesToScan("com.example.soap.client");
        return marshaller;
    }

    @Bean
    public SoapClient soapClient(final Jaxb2Marshaller marshaller, final AuthConfiguration authConfiguration, @Value("${api.soap_url}") final String soapUrl) {
        SoapClient soapClient = new SoapClient();
        soapClient.setDefaultUri(soapUrl);
        // One marshaller serves both directions, because it knows both the request classes and the
        // result classes.
        soapClient.setMarshaller(marshaller);
        soapClient.setUnmarshaller(marshaller);
        // RemoveSoapHeadersInterceptor runs first and strips the Content-Length and
        // Transfer-Encoding headers already set on the request, which HttpClient would otherwise
        // refuse as duplicates of its own.
        soapClient.setMessageSender(new HttpComponentsMessageSender(HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .addInterceptorFirst(new HttpComponentsMessageSender.RemoveSoapHeadersInterceptor())
                .build()));
        return soapClient;
    }
}
