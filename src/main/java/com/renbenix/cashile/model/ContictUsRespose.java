/*
 * Bundles nine string values given once at construction and exposes each through a getter of
 * matching name. There are no setters, so an instance does not change after it is built.
 */
package com.renbenix.cashile.model;

public class ContictUsRespose {
    private String __vtrftk;
    private String publicid;
    private String urlencodeenable;
    private String name;
    private String ticket_title;
    private String ticketpriorities;
    private String email;
    private String description;
    private String cf_1027;

    /**
     * All nine parameters are Strings taken in field order, so passing two in the wrong position
     * compiles without error and puts the values in the wrong fields; null is stored as given.
     */
    public ContictUsRespose(String __vtrftk,
                            String publicid,
                            String urlencodeenable,
                            String name,
                            String ticket_title,
                            String ticketpriorities,
                            String email,
                            String description,
                            String cf_1027) {
        this.__vtrftk = __vtrftk;
        this.publicid = publicid;
        this.urlencodeenable = urlencodeenable;
        this.name = name;
        this.ticket_title = ticket_title;
        this.ticketpriorities = ticketpriorities;
        this.email = email;
        this.description = description;
        this.cf_1027 = cf_1027;
    }

    /**
     * Getter names keep the field spelling, underscores included, as in get__vtrftk and
     * getCf_1027.
     */
    public String get__vtrftk() {
        return __vtrftk;
    }

    public String getPublicid() {
        return publicid;
    }

    public String getUrlencodeenable() {
        return urlencodeenable;
    }

    public String getName() {
        return name;
    }

    public String getTicket_title() {
        return ticket_title;
    }

    public String getTicketpriorities() {
        return ticketpriorities;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public String getCf_1027() {
        return cf_1027;
    }
}
