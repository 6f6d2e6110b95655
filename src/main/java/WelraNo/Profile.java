/*
 * Mutable connection profile of name, host, port and password strings and an int type, keyed to
 * its stored record by a package-visible id.
 */
package WelraNo;

public final class Profile
{    
    /**
     * -1 until ProfileStore saves or loads it; after that, saves overwrite this record.
     */
    int recordId;
    private String name, host, port, password;    
    private int type;
    
    /**
     * Unsaved, with demo values in every field and type 1.
     */
    public Profile()
    {
        recordId = -1;
        name = "demo";
        host = "192.168.1.100";
        port = "7079";
        password = "demo";
        type = 1;
    }
    
    public final void setPassword(String password)
    {
        this.password = password;
    }
    
    public final void setName(String name)
    {
        this.name = name;
    }
    
    public final void setPort(String port)
    {
        this.port = port;
    }
    
    public final void setHost(String host)
    {
        this.host = host;
    }
    
    public final String getName()
    {
        return name;
    }
    
    public final String getHost()
    {
        return host;
    }
    
    public final String getPort()
    {
        return port;
    }
    
    public final String getPassword()
    {
        return password;
    }
    
    public final int getType()
    {
        return type;
    }
    
    public final void setType(int type)
    {
        this.type = type;
    }
}
