/*
 * Holds the ERP user name and password from api.username and api.password. Each call to
 * authProvider builds a new BasicCredentialsProvider for them, which the REST and SOAP clients
 * install.
 */
package com.service.ApplicationService.config;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * Credentials of the ERP's web services, used by every HTTP client the components build.
 */
@Configuration
public class AuthConfiguration {

    @Value("${api.username}")
    private String username;

    @Value("${api.password}")
    private String password;

    public CredentialsProvider authProvider() {
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        // AuthScope.ANY offers these credentials to any host, port, realm and scheme the client is
        // challenged by.
        credentialsProvider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
        return credentialsProvider;
    }
}
