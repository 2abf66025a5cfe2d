/*
 * JSON request body that Gson serializes by field name, so renaming a field changes the wire key;
 * unset fields stay null and are omitted.
 */
package org.cocos2dx.cpp.apiclient;

public class ApiRequest {
    String email;
    String cmd;
    String user_id;
    String version_no;

    public void setEmail(String email){
        this.email = email;
    }

    public void setCmd(String cmd){
        this.cmd = cmd;
    }

    public void setUser_id(String id){
        this.user_id = id;
    }

    public void setVersion_no(String version){
        this.version_no = version;
    }

}
