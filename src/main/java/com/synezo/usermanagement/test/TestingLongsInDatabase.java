/*
 * Interactive console check. It reads a type instance code and a cast choice from standard input,
 * fetches that TypeInstance through UserManagement, and deserializes its primary key bytes as a
 * Long or a String. A Hibernate management session is opened around the lookups and closed in the
 * finally block whatever the outcome.
 */
package com.synezo.usermanagement.test;

import com.synezo.hibernate.util.HibernateManagementSession;
import com.synezo.hibernate.util.HibernateManagementSessionFactory;
import com.synezo.serializer.Serializer;
import com.synezo.usermanagement.api.UserManagement;
import com.synezo.usermanagement.permission.TypeInstance;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class TestingLongsInDatabase {

    public static UserManagement um;

    public static void main(String[] args) throws Exception {

        um = UserManagement.singleton();
        HibernateManagementSessionFactory.setConfigFileLocation("");

        String usuari = "master";

        String tycode = null;

        String cast = null;
        System.out.println("Diguem typeinstancecode i jo et dire els bytes.");

        InputStreamReader isr = new InputStreamReader(System.in);
        BufferedReader stdin = new BufferedReader(isr);
        System.out.println();
        System.out.print("Quin \ufffds el codi de la typeInstance?  ");
        tycode = stdin.readLine();
        System.out.print("I \ufffds Long o String (l/s)?  ");
        cast = stdin.readLine();

        System.out.print("Ok, procedim...");

        HibernateManagementSession session = HibernateManagementSessionFactory.getInstance().openHibernateManagementSession();
        try {
            um.getUser(usuari);

            TypeInstance ty = um.getTypeInstance(tycode);
            
            byte[] bytes = ty.getPkey();
            // Any answer other than exactly "l" takes the String branch, so "L" or an empty line
            // deserializes as String. A wrong choice fails the cast with ClassCastException, which
            // the catch below handles.
            if (cast.equals("l")) {
                Long recuperem = (Long) Serializer.Deserialize(bytes);
                System.out.println("Long recuperada: " + recuperem);
            } else {
                String recuperem = (String) Serializer.Deserialize(bytes);
                System.out.println("String recuperat: " + recuperem);
            }

        } catch (Exception e) {
            // Errors print a stack trace and return, and the finally block still closes the
            // session.
            e.printStackTrace();
            return;
        } finally {
            session.close();
        }
    }
}
