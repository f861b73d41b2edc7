// Stand-in for the SNS SDK's Facebook page account (from the Graph API's me/accounts).
package com.renvozo.libmtsns.Facebook.model;

public class GraphAccount {
    public String accessToken;
    public String category;
    public String id;
    public String name;
}
