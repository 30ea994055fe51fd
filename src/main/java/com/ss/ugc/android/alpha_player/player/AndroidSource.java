/*
 * Command-line tool that reads an XML manifest and runs git clone for each project element whose
 * parent path starts with an included prefix. main makes the work directory, parseManifest parses
 * the XML and passes the project nodes to cloneProjects, and cloneProjects builds one clone
 * command per match and hands it to runCommand. runCommand starts the process in the project's
 * folder, drains its output and error streams on daemon threads that print each line, and waits
 * for the exit. Because of that wait, clones run one at a time in manifest order.
 */
package com.ss.ugc.android.alpha_player.player;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AndroidSource {
    private static String  manifestPath = "F:\\sources\\manifest\\default.xml";
    private static String  workDir = "F:\\sources\\platform"+"10";;
    private static String gitCommand = "git";
    private static String cloneUrlPrefix = " clone https://aosp.tuna.tsinghua.edu.cn/";

    private static String gitSuffix = ".git";
    /**
     * Holds the git program plus the clone-from-mirror part; cloneProjects appends the project
     * name and the .git suffix to it.
     */
    private static String cloneCommandPrefix = gitCommand + cloneUrlPrefix;

/**
 * Only projects whose parent path starts with one of these strings are cloned.
 */
private  static  String[] includedPrefixes = {"frameworks"};



    private static void parseManifest(){
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;

        try {
            // do not resolve external entities while reading the manifest
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse (manifestPath);
            NodeList nodeListProject = doc.getElementsByTagName("project");
            System.out.println("pase xml start");
            cloneProjects(nodeListProject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void main(String[] args) {
        File workDirFile = new File(workDir);
        if(!workDirFile.exists()){
            workDirFile.mkdirs();
        }
        parseManifest();
    }


    private static void cloneProjects(NodeList nodeListProject) {
        System.out.println("loopNode list"+nodeListProject.getLength());
        for (int i = 0; i < nodeListProject.getLength(); i++) {
            Node nodeProject = nodeListProject.item(i);
            String path = nodeProject.getAttributes().getNamedItem("path").getTextContent();
            String name = nodeProject.getAttributes().getNamedItem("name").getTextContent();
            // The last path segment is dropped, because git clone run inside the parent folder
            // creates its own folder named from the repository. Example: frameworks/base becomes
            // frameworks, which passes the filter, and the clone runs in the work directory's
            // frameworks folder.
            int index = path.lastIndexOf("/");
            if(index != -1){
                path = path.substring(0,index);
            }
            // A path with no slash is tested on its full value.
            if(isIncluded(path)){
                String dest = workDir + "/"+path+"/";
                File destFile = new File(dest);
                if(!destFile.exists()){
                    destFile.mkdirs();
                }
                String command = cloneCommandPrefix + name + gitSuffix;
                System.out.println(dest+"--"+command);
                runCommand(command,dest);
            }
        }
    }

    private static boolean isIncluded(String path) {
        for (String s:includedPrefixes){
            if(path.startsWith(s)){
                return true;
            }

        }
        return false;
    }

    private static  void runCommand(String command,String dest){
        Process ps = null;
        try {
            System.out.println("command start: "+command+"\ufffd\ufffd\u02bc");
            // exec splits the command string on whitespace and runs it with the inherited
            // environment, using dest as the working directory.
            ps = Runtime.getRuntime().exec(command,null,new File(dest));
            List<String> result = new ArrayList<>();
            //处理InputStream的线程 ,Input 和错误流都处理
            new DamenThread2(ps.getInputStream(), result).start();
            // Both streams are drained so the child cannot stall on a full pipe buffer before
            // waitFor returns.
            new DamenThread2(ps.getErrorStream(), result).start();

        } catch (IOException e) {
            e.printStackTrace();
        }
        if(null!= ps) {
            try {
                // Blocks until git exits, so each project finishes before the next starts; the
                // exit status is printed.
                int status = ps.waitFor();
                ps.destroy();
                System.out.println(status);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.out.println("command start: "+command+"\ufffd\ufffd\ufffd\ufffd");


        }
    }
    /**
     * Reads one stream line by line on its own daemon thread and prints each line as it arrives.
     */
    public static class DamenThread2 implements Runnable {
        private InputStream input = null;
        /**
         * The child's output is decoded with this charset before printing.
         */
        private String charset = "GB2312";

        public DamenThread2(InputStream in, List<String> out) {
            this.input = in;

        }

        public void run() {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(input, charset));
                String line = null;
                while ((line = br.readLine()) != null) {
                    if (line != null) {
                        System.out.println(line);

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Daemon threads do not keep the JVM alive, so output still being read when main returns
         * is cut off.
         */
        public void start() {
            Thread thread = new Thread(this);
            thread.setDaemon(true);
            thread.start();
        }
    }
}
